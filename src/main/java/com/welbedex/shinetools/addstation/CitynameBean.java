package com.welbedex.shinetools.addstation;

/**
 * One row of a letter-indexed list: the name, its pinyin and the letter it files under.
 */
public class CitynameBean {
    private String cityName;
    private String pyName;
    private char sortLetter;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public char getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(char sortLetter) {
        this.sortLetter = sortLetter;
    }
}
