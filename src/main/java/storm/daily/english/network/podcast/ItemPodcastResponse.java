/*
 * Reply model for a single lesson, returned by the detail, insert and edit calls of
 * PodcastService, with the base response fields inherited.
 */
package storm.daily.english.network.podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import storm.daily.english.model.ItemPodcast;
import storm.daily.english.network.ItemBaseResponse;

/**
 * Because it is Serializable, Java serialization of an instance succeeds only if the ItemPodcast
 * in data is serializable too.
 */
public class ItemPodcastResponse extends ItemBaseResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private ItemPodcast data = null;

    public ItemPodcast getData() {
        return data;
    }

    public void setData(ItemPodcast data) {
        this.data = data;
    }
}
