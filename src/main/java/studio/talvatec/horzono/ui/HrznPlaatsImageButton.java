/*
 * Image button that shows one of seven place icons chosen by a status code. The constructor clears
 * the image, so nothing is shown until setStatus is called. An unknown code clears the image
 * instead of showing the blank icon.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import studio.talvatec.horzono.R;

public class HrznPlaatsImageButton extends ImageButton {
    public int status = 0;
    // 0 blanco
    // 1 thuislocatie - leeg
    // 2 thuislocatie - gekozen
    // 3 andere tijdzone - leeg
    // 4 andere tijdzone - gekozen
    // 5 prullenbak - leeg
    // 6 prullenbak - gekozen

    public HrznPlaatsImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearImage();
    }

    private void clearImage() {
        // A transparent colour resource used as the image leaves the button without a visible
        // icon.
        setImageResource(android.R.color.transparent);
    }

    public void setStatus(int newStatus) {
        status = newStatus;
        switch (status) {
            case 0:
                setImageResource(R.mipmap.ic_action_blanco);
                break;
            case 1:
                setImageResource(R.mipmap.ic_action_thuis_leeg);
                break;
            case 2:
                setImageResource(R.mipmap.ic_action_thuis_gevuld);
                break;
            case 3:
                setImageResource(R.mipmap.ic_action_tijdzone_leeg);
                break;
            case 4:
                setImageResource(R.mipmap.ic_action_tijdzone_gevuld);
                break;
            case 5:
                setImageResource(R.mipmap.ic_action_prullenbak_leeg);
                break;
            case 6:
                setImageResource(R.mipmap.ic_action_prullenbak_gevuld);
                break;
            default:
                clearImage();
                // After this reset, status 0 can mean either the blank icon or no image at all.
                status = 0;
                break;
        }
    }

    public int getStatus() {
        return status;
    }

}
