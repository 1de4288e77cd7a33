/*
 * Event payload that carries a user, a posting and a card, with type telling receivers which of
 * them to read.
 */
package storm.daily.english.model;

import storm.daily.english.model.server.ItemUser;

public class MessageEvent {
    /**
     * Any of the three references may be null, and nothing here checks that type matches the one
     * that is filled.
     */
    private ItemUser itemUser;
    private int type;//1 là itemCard,2 là itemPosting,
    private ItemPosting itemPosting;
    private ItemCard itemCard;

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public ItemPosting getItemPosting() {
        return itemPosting;
    }

    public void setItemPosting(ItemPosting itemPosting) {
        this.itemPosting = itemPosting;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ItemCard getItemCard() {
        return itemCard;
    }

    public void setItemCard(ItemCard itemCard) {
        this.itemCard = itemCard;
    }
}
