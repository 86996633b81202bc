/*
 * Mutable tab entry. The name is fixed at construction, while setSelect flips the flag, so a list
 * of these can track which tab is current.
 */
package com.melbelia.waytravel.dto;

/**
 * 行程页顶部的一个标签(名称和是否选中)
 */
public class Function {
    private String functionName;
    private boolean select;

    public Function(String functionName, boolean select) {
        this.functionName = functionName;
        this.select = select;
    }

    public String getFunctionName() {
        return functionName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
