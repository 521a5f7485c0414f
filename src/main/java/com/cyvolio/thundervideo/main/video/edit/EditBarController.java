/*
 * Wires the edit-mode top bar and bottom action bar to an EditBarListener, turning each button tap
 * into an integer action code, and keeps button labels and enabled states in step with the
 * selection. Either bar may be null, and then its buttons are never looked up or wired. The select
 * button reads mode and allSelected when it is tapped. Callers keep these current through
 * setAllSelected or update, and call updateCount whenever the selection changes.
 */
package com.cyvolio.thundervideo.main.video.edit;

import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

public final class EditBarController {
    /**
     * Receives every action code; taps made while it is null are dropped.
     */
    public EditBarListener listener;
    private final View bottomBar;
    private TextView deleteButton;
    private final View editBar;
    public TextView privateSpaceButton;
    private TextView selectButton;
    private TextView selectTipView;
    public boolean allSelected = false;
    /**
     * Value 1 makes the select button toggle between select-all and unselect-all (codes 2 and 3);
     * any other value shows the done label and reports code 6.
     */
    public int mode = 1;

    public EditBarController(View editBar, View bottomBar) {
        this.editBar = editBar;
        this.bottomBar = bottomBar;
        if (editBar != null) {
            editBar.findViewById(R.id.edit_bar_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EditBarController.this.listener != null) {
                        // Cancel reports code 1.
                        EditBarController.this.listener.onActionSelected(1);
                    }
                }
            });
            this.selectButton = (TextView) editBar.findViewById(R.id.edit_bar_select);
            this.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EditBarController.this.listener != null) {
                        if (EditBarController.this.mode == 1) {
                            // Example: in mode 1 with allSelected false the tap reports 2, and
                            // with it true it reports 3.
                            EditBarController.this.listener.onActionSelected(EditBarController.this.allSelected ? 3 : 2);
                        } else {
                            EditBarController.this.listener.onActionSelected(6);
                        }
                    }
                }
            });
            // Looked up only here, so updateCount needs a non-null edit bar at construction.
            this.selectTipView = (TextView) this.editBar.findViewById(R.id.edit_bar_select_tip);
        }
        if (bottomBar != null) {
            this.deleteButton = (TextView) bottomBar.findViewById(R.id.btn_delete);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EditBarController.this.listener != null) {
                        // Delete reports code 0 and private space reports code 5; updateCount
                        // disables both when nothing is selected.
                        EditBarController.this.listener.onActionSelected(0);
                    }
                }
            });
            this.privateSpaceButton = (TextView) bottomBar.findViewById(R.id.btn_private_space);
            this.privateSpaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EditBarController.this.listener != null) {
                        EditBarController.this.listener.onActionSelected(5);
                    }
                }
            });
        }
    }

    /**
     * Stores the flag, then relabels the button; changing mode alone keeps the old label until
     * this runs again.
     */
    public final void setAllSelected(boolean selected) {
        this.allSelected = selected;
        if (this.selectButton != null) {
            if (this.mode == 1) {
                if (selected) {
                    this.selectButton.setText(R.string.video_edit_unselect_all);
                    return;
                } else {
                    this.selectButton.setText(R.string.video_edit_select_all);
                    return;
                }
            }
            this.selectButton.setText(R.string.video_edit_done);
        }
    }

    public final void update(int selectCount, boolean allSelected) {
        setAllSelected(allSelected);
        updateCount(selectCount);
    }

    public final void updateCount(int selectCount) {
        // The count fills the tip string's format argument, e.g. 3 selected items put 3 into that
        // text.
        this.selectTipView.setText(this.selectTipView.getContext().getString(R.string.video_edit_select_count_tip, Integer.valueOf(selectCount)));
        if (this.deleteButton != null) {
            if (selectCount > 0) {
                this.deleteButton.setEnabled(true);
            } else {
                // At zero or below, the delete label is reset and both buttons are disabled; a
                // positive count only re-enables them and leaves their text as is.
                this.deleteButton.setText(R.string.video_action_sheet_delete);
                this.deleteButton.setEnabled(false);
            }
        }
        if (this.privateSpaceButton != null) {
            if (selectCount > 0) {
                this.privateSpaceButton.setEnabled(true);
            } else {
                this.privateSpaceButton.setEnabled(false);
            }
        }
    }

    /**
     * Applies one visibility constant, such as View.GONE, to whichever bars exist.
     */
    public final void setBarVisibility(int visibility) {
        if (this.editBar != null) {
            this.editBar.setVisibility(visibility);
        }
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(visibility);
        }
    }
}
