/*
 * Reply model for posting lists, used by the PostingService list calls and by PodcastService for
 * the postings of a lesson. Its data becomes a list of ItemPosting.
 */
package storm.daily.english.network.posting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.network.ItemBaseResponse;

public class ItemPostingResponse extends ItemBaseResponse {

    /**
     * Null rather than empty when data is missing.
     */
    @SerializedName("data")
    @Expose
    private List<ItemPosting> data = null;

    public List<ItemPosting> getData() {
        return data;
    }

    public void setData(List<ItemPosting> data) {
        this.data = data;
    }

}
