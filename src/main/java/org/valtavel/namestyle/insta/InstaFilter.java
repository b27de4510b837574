/*
 * Bakes six colour values into a GPUImage fragment shader as literal numbers. The shader blends
 * each pixel from its grey luminance toward its own colour by saturation. It then scales the
 * result around 0.5 by contrast, adds brightness, multiplies the channels by the tints, and clamps
 * to 0–1 while keeping alpha.
 */
package org.valtavel.namestyle.insta;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A colour filter whose fragment shader changes saturation, contrast and brightness, then tints the
 * image; the values of its parameter set are written into the shader.
 */
public class InstaFilter extends GPUImageFilter {

    /**
     * The six %.2f slots are filled in constructor order, and values are rounded to two decimals,
     * so 1.15 appears as "1.15" and 0.054 as "0.05".
     */
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 grey = vec3(dot(color.rgb, vec3(0.2125, 0.7154, 0.0721)));\n"
            + "    lowp vec3 rgb = mix(grey, color.rgb, %.2f);\n"
            + "    rgb = (rgb - 0.5) * %.2f + 0.5 + %.2f;\n"
            + "    gl_FragColor = vec4(clamp(rgb * vec3(%.2f, %.2f, %.2f), 0.0, 1.0), color.a);\n"
            + "}";

    public InstaFilter(float saturation, float contrast, float brightness,
                       float red, float green, float blue) {
        // Locale.US keeps the decimal point as a dot; a locale that writes "1,15" would produce
        // shader source that does not compile.
        super(NO_FILTER_VERTEX_SHADER, String.format(Locale.US, FRAGMENT_SHADER,
                saturation, contrast, brightness, red, green, blue));
    }
}
