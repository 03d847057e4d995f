/*
 * Holds a filter entry's name and color; only name has a setter.
 */
package com.galnovik.Black;

public class Filters_attributes {

    private String name;
    private String color;

    public void setName(String name) {
        this.name = name;
    }
}
