/*
 * Runs one deferred panel action after the next layout change of the view it listens to, then
 * stops listening. Each case first unregisters this listener from the view passed in, so the
 * action fires once per registration, and then expands one of the owner's panels, chosen by
 * caseIndex. Case 2 first hides whichever of the filter, stroke, border, corner and rotation
 * panels are expanded, then expands the size panel. A null panel is skipped, so a panel that does
 * not exist yet leaves the call doing nothing beyond the removal.
 */
package app.editor3;

import android.view.View;
import android.view.View.OnLayoutChangeListener;

import app.editor.menu.BaseMenuSheet;

public final class LayoutChangeRemover implements OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BaseMenuSheet panel;
        switch (this.caseIndex) {
            case 0:
                // The listener is removed before any panel call, so a layout change caused by
                // expanding the panel does not run this listener again.
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.rotationPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 1:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.filterPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 2:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                // Each panel field is read twice, once for the expanded check and once for the
                // hide, so the null check is repeated on the second read.
                BaseMenuSheet filterPanel = this.owner.filterPanel;
                if (filterPanel != null && filterPanel.isExpanded()) {
                    panel = this.owner.filterPanel;
                    if (panel != null) {
                        panel.hide();
                    }
                }

                BaseMenuSheet strokePanel = this.owner.strokePanel;
                if (strokePanel != null && strokePanel.isExpanded()) {
                    panel = this.owner.strokePanel;
                    if (panel != null) {
                        panel.hide();
                    }
                }

                BaseMenuSheet borderPanel = this.owner.borderPanel;
                if (borderPanel != null && borderPanel.isExpanded()) {
                    panel = this.owner.borderPanel;
                    if (panel != null) {
                        panel.hide();
                    }
                }

                BaseMenuSheet cornerPanel = this.owner.cornerPanel;
                if (cornerPanel != null && cornerPanel.isExpanded()) {
                    panel = this.owner.cornerPanel;
                    if (panel != null) {
                        panel.hide();
                    }
                }

                BaseMenuSheet rotationPanel = this.owner.rotationPanel;
                if (rotationPanel != null && rotationPanel.isExpanded()) {
                    panel = this.owner.rotationPanel;
                    if (panel != null) {
                        panel.hide();
                    }
                }

                // The size panel is expanded after the hides whether or not any panel was open.
                BaseMenuSheet sizePanel = this.owner.sizePanel;
                if (sizePanel != null) {
                    sizePanel.expand();
                }
                break;
            case 3:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.colorPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 4:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.opacityPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 5:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.strokePanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 6:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.borderPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            case 7:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.cornerPanel;
                if (panel != null) {
                    panel.expand();
                }
                break;
            // Any caseIndex not matched above, such as 8, a larger value or a negative one,
            // expands the shadow panel.
            default:
                v.removeOnLayoutChangeListener((OnLayoutChangeListener) this);
                panel = this.owner.shadowPanel;
                if (panel != null) {
                    panel.expand();
                }
        }

    }

    /**
     * Panel fields are read from the owner when the callback runs, not at construction, so panels
     * created after registration are still found.
     */
    public final AttributePanelController owner;
    /**
     * 0 rotation, 1 filter, 2 size after hiding the others, 3 color, 4 opacity, 5 stroke, 6
     * border, 7 corner, anything else shadow.
     */
    public final int caseIndex;

    public LayoutChangeRemover(AttributePanelController owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
}
