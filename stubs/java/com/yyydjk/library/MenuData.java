/* Stand-in for the DropDownMenu library's MenuData: a small replacement written from the app's calls. */
package com.yyydjk.library;

/** A tab of the menu: the text it shows and the id of what it stands for. */
public class MenuData {
    private final String title;
    private final String id;

    public MenuData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
