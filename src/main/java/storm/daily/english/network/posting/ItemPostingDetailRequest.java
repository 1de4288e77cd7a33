/*
 * Request body carrying only the id of the posting whose detail is wanted.
 */
package storm.daily.english.network.posting;

public class ItemPostingDetailRequest {
    long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
