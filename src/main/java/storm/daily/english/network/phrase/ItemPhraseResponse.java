/*
 * Reply model for getListPhraseByWord. It reads the data array into ItemPhrase objects, next to
 * the fields inherited from ItemBaseResponse.
 */
package storm.daily.english.network.phrase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import storm.daily.english.activity.translate.third.ItemPhrase;
import storm.daily.english.network.ItemBaseResponse;

public class ItemPhraseResponse extends ItemBaseResponse {
    /**
     * Null when the reply has no data field.
     */
    @SerializedName("data")
    @Expose
    private List<ItemPhrase> data = null;

    public List<ItemPhrase> getData() {
        return data;
    }

    public void setData(List<ItemPhrase> data) {
        this.data = data;
    }
}
