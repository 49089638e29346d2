package unnamed;

import android.animation.ValueAnimator;

public class SpinAnimator extends BaseAnimator {
  @Override public ValueAnimator createAnimator() {
    // Three keyframes over 1200 ms. In the first 600 ms, X turns 0 to -180 while Y stays at 0. In
    // the last 600 ms, X holds at -180 while Y turns 0 to -180.
    float[] fractions = new float[] {0.0F, 0.5F, 1.0F};
    AnimatorBuilder animatorBuilder = new AnimatorBuilder(this);
    return animatorBuilder.rotateX(fractions, 0, -180, -180)
        .rotateY(fractions, 0, 0, -180)
        .duration(1_200L)
        .easeInOut(fractions)
        .build();
  }
}
