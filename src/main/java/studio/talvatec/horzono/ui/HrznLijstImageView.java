/*
 * Shows one of seven list icons chosen by a status code. setStatus stores the code and sets the
 * matching mipmap. An out-of-range code shows the blank icon and resets the stored code to 0.
 * Assigning the public field directly does not change the image.
 */
package studio.talvatec.horzono.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import studio.talvatec.horzono.R;

public class HrznLijstImageView extends AppCompatImageView {
    public int status = 0;
    //0  blanco
    //1  thuislocatie
    //2  andere tijdzone
    //3  werkdag
    //4  geen werkdag
    //5  gisteren
    //6  morgen

    public HrznLijstImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int newStatus) {
        status = newStatus;
        switch (status) {
            case 0:
                setImageResource(R.mipmap.ic_action_blanco);
                break;
            case 1:
                setImageResource(R.mipmap.ic_action_thuis);
                break;
            case 2:
                setImageResource(R.mipmap.ic_action_tijdzone);
                break;
            case 3:
                setImageResource(R.mipmap.ic_action_werkdag);
                break;
            case 4:
                setImageResource(R.mipmap.ic_action_geen_werkdag);
                break;
            case 5:
                setImageResource(R.mipmap.ic_action_kalender_gisteren);
                break;
            case 6:
                setImageResource(R.mipmap.ic_action_kalender_morgen);
                break;
            default:
                setImageResource(R.mipmap.ic_action_blanco);
                // The reset keeps getStatus within 0 to 6, matching the shown icon.
                status = 0;
                break;
        }
    }

    public int getStatus() {
        return status;
    }
}
