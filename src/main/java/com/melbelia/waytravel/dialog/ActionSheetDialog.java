/*
 * Builder that builds and shows a bottom sheet in one show() call. It inflates the layout, adds
 * one 50dp row per item to the sheet_items container, and wires the cancel row to dismiss only.
 * Each row closes the dialog and then reports its index and text. Because the listener and items
 * are read from the Builder when a row is tapped, a later setOnItemClickListener on the same
 * Builder changes what an earlier sheet reports.
 */
package com.melbelia.waytravel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.waytravel.R;

/**
 * Bottom sheet of items plus "取消"; a tap on an item closes it and reports the item's 0-based index.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.show.
     */
    private ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        /**
         * The default is empty, so show() without addSheetItem displays only the cancel row.
         */
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder addSheetItem(String[] items) {
            // The array is kept as passed; rows are made from it at show time and read again when
            // a row is tapped.
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog show() {
            final ActionSheetDialog dialog = new ActionSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
            LinearLayout box = (LinearLayout) view.findViewById(R.id.sheet_items);
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < items.length; i++) {
                // A final copy of the loop index, so each click handler keeps its own row number.
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextSize(16);
                item.setTextColor(Color.parseColor("#333333"));
                item.setGravity(Gravity.CENTER);
                item.setBackgroundColor(Color.WHITE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first closes the sheet even if the listener throws or opens
                        // another dialog.
                        dialog.dismiss();
                        if (listener != null) listener.onItemClick(which, items[which]);
                    }
                });
                // The height is 50dp in pixels; for example, density 2 gives 100 px.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
                // Rows after the first get a 1 px gap, which lets the container's background show
                // as divider lines.
                lp.topMargin = i == 0 ? 0 : 1;
                box.addView(item, lp);
            }
            view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel row only dismisses and never calls the item listener.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // When cancelable is false, the back key and outside taps do not close the sheet.
            dialog.setCancelable(cancelable);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The sheet is pinned to the bottom, spans the full width and is as tall as its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        public interface OnItemClickListener {
            void onItemClick(int which, String name);
        }
    }
}
