/*
 * Single-method callback that is handed one confirmed Date.
 */
package com.melbelia.waytravel.widget.dateSelect.listener;

import java.util.Date;

public interface OnSureListener {
    void onSure(Date date);
}
