// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): only the members the app calls, drawn simply.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
