// Stand-in for GlideSlider's DescriptionAnimation: the type only, as the slides here carry no description to animate.
package com.glide.slider.library.Animations;

public class DescriptionAnimation {
}
