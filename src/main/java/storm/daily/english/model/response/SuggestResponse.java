/*
 * Only data is mapped, so Gson drops the status key and callers cannot read it here.
 */
package storm.daily.english.model.response;

import java.util.List;

import storm.daily.english.model.ItemGroupPosting;

/**
 * suggest.txt: {"status":200,"data":[ItemGroupPosting...]}.
 */
public class SuggestResponse {
    List<ItemGroupPosting> data;

    public List<ItemGroupPosting> getData() {
        return data;
    }
}
