// Stand-in for CrystalRangeSeekbar's change listener: told the selected min and max.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
