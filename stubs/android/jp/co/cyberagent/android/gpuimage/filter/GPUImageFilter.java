// Stand-in for GPUImage's GPUImageFilter: an OpenGL renderer, which no machine here runs. It only
// keeps the shaders a filter is made of; nothing compiles or runs them.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    private final String mFragmentShader;

    /**
     * Drops the vertex shader, which GPUImage keeps and compiles with the fragment shader.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mFragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return mFragmentShader;
    }
}
