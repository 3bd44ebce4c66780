/*
 * Pairs a name with a list of PartitionListItemChildren.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class PartitionListItem {
    private String name;

    /**
     * This list is public with no accessors, unlike name, and it starts as null.
     */
    public List<PartitionListItemChildren> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
