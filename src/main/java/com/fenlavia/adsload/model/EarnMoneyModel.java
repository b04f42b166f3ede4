package com.fenlavia.adsload.model;

/**
 * One wallet history entry, written by Gson into the JSON list under pref_wallet_history.
 */
public class EarnMoneyModel {

    /**
     * Gson writes these field names as JSON keys; the history test reads date, title and amount,
     * so a rename breaks it.
     */
    private String date;
    private String title;
    private String description;
    private boolean earned;
    private String amount;

    public EarnMoneyModel(String date, String title, String description, boolean earned, String amount) {
        this.date = date;
        this.title = title;
        this.description = description;
        this.earned = earned;
        this.amount = amount;
    }
}
