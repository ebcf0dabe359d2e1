/*
 * A holder whose fields are all set by the constructor; nothing here changes them afterwards.
 */
package com.meltevo.mdl;

/**
 * One status file: its full path, its name without the extension, the app it came from (0
 * WhatsApp, 1 GBWhatsApp, 2 WhatsApp Business) and whether it is selected.
 */
public class ModelStatus {
    private String full_path;
    private String name;
    private int type;
    private boolean selected;

    public ModelStatus(String full_path, String name, int type, boolean selected) {
        this.full_path = full_path;
        this.name = name;
        this.type = type;
        this.selected = selected;
    }

    public String getFull_path() {
        return full_path;
    }

    /**
     * When WhatsSaver builds the row, the type is the index into its folder array, from 0 to 2.
     */
    public int getType() {
        return type;
    }
}
