/*
 * Plain holder for a string with two int positions, begin and end, filled by the constructor.
 */
package com.velmerex.publish.filter;

public class TextSpan {

    public String text;

    public int begin;

    public int end;

    public TextSpan(String text, int begin, int end) {
        this.text = text;
        this.begin = begin;
        this.end = end;
    }
}
