/*
 * Request body for register and login, carrying ItemUser's fields with nothing added.
 */
package storm.daily.english.network.user;

import storm.daily.english.model.server.ItemUser;

public class ItemUserRequest extends ItemUser {
}
