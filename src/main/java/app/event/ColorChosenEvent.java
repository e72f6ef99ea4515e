/*
 * Event value carrying one color type, with equality and hashing based on that int alone.
 */
package app.event;


import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class ColorChosenEvent implements LiveEvent {
    public final int colorType;

    public ColorChosenEvent(int colorType) {
        this.colorType = colorType;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise only another ColorChosenEvent with the
        // same colorType matches, and null never does.
        if (this != obj) {
            return obj instanceof ColorChosenEvent && ((ColorChosenEvent)obj).colorType == this.colorType;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.colorType);
    }

    @Override
    public final String toString() {
        // For colorType 2 this yields "EditorBackgroundColorChosenEvent(colorType=2)".
        StringBuilder sb = new StringBuilder("EditorBackgroundColorChosenEvent(colorType=");
        return sb.append(this.colorType).append(')').toString();
    }
}
