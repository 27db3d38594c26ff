package com.prisaren.photoeffect.model;

/**
 * A named CGE filter: the name shown in the list and the config text rendered for it.
 */
public class Filter {

    private String nameFilter;
    private String config;

    public Filter(String nameFilter, String config) {
        this.nameFilter = nameFilter;
        this.config = config;
    }

    public String getNameFilter() {
        return nameFilter;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
