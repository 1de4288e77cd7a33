/*
 * Reply model holding a list of ItemPodcast under data, shared by the five lesson list calls of
 * PodcastService.
 */
package storm.daily.english.network.podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.model.ItemPodcast;

public class ItemListPodcastResponse {
    /**
     * Null when the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private List<ItemPodcast> data = null;

    public List<ItemPodcast> getData() {
        return data;
    }

    public void setData(List<ItemPodcast> data) {
        this.data = data;
    }
}
