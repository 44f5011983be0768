/*
 * Holds one page of a paged query: the items of that page and the total across all pages, so total
 * can exceed the list size.
 */
package ysq.rpac.rpamc.common.model.query;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询结果
 */
public class PageResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页数据
     */
    private List<T> items;
    /**
     * 总数
     */
    private long total;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
