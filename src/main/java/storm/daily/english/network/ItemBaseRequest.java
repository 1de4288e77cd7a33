package storm.daily.english.network;

import java.io.Serializable;

/**
 * Paging and sort fields that every list request carries: offset, limit and sort.
 */
public class ItemBaseRequest implements Serializable {
    int offset;
    int limit;
    String sort;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
