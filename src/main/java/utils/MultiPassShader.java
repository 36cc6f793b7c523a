/*
 * Renders a mesh once with the default shader. When the program declares u_pass, it then redraws
 * the mesh passes - 1 more times with alpha blending, giving each pass its index as a fraction.
 */
package utils;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;

public class MultiPassShader extends DefaultShader {
    // How many passes
    public static int passes = 10;

    protected final int u_pass = register(new BaseShader.Uniform("u_pass"));

    public MultiPassShader(Renderable renderable, Config config) {
        super(renderable, config);
    }

    @Override
    public void render(Renderable renderable) {
        // First pass
        set(u_pass, 0.f);
        super.render(renderable);

        // Following passes
        context.setDepthTest(GL20.GL_LESS);
        if (has(u_pass)) {
            context.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            for (int i = 1; i < passes; i++) {
                set(u_pass, (float) i / passes);
                renderable.meshPart.render(program, false);
            }
        }
    }
}
