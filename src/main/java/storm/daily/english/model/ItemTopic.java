/*
 * Empty Serializable type with no fields or methods of its own.
 */
package storm.daily.english.model;

import java.io.Serializable;

public class ItemTopic implements Serializable {
}
