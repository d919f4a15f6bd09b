package com.velrivik.marskitchenmobile.cookbook.event;

import com.velrivik.marskitchenmobile.cookbook.model.SearchBean;

import java.util.List;

/**
 * The rows the search screen shows, and whether they are a search's result (or the first page).
 */
public class SearchEvent {
    private List<SearchBean> searchBeans;
    /**
     * False when the rows are the first page and not the answer to a typed search.
     */
    private boolean searchResult;

    public List<SearchBean> getSearchBeans() {
        return searchBeans;
    }

    public void setSearchBeans(List<SearchBean> searchBeans) {
        this.searchBeans = searchBeans;
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public void setSearchResult(boolean searchResult) {
        this.searchResult = searchResult;
    }
}
