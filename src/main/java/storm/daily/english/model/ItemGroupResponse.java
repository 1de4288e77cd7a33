/*
 * getData returns the decoded data array, or null when that key is absent.
 */
package storm.daily.english.model;

import java.util.List;

/**
 * {"data":[ItemGroup...]}.
 */
public class ItemGroupResponse {
    List<ItemGroup> data;

    public List<ItemGroup> getData() {
        return data;
    }
}
