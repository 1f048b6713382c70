/*
 * Renders engine objects into RecordingGl, a FakeGl whose invoke hook logs each GL call's
 * arguments by method name. It then checks the values handed to GL: the index count and colour
 * type of meshes, and a number strip's texture coordinates after a resize.
 */
package com.melverio.game.racingengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melverio.game.racingengine.core.FacesBufferedList;
import com.melverio.game.racingengine.core.Mesh;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Vector3BufferList;
import com.melverio.game.racingengine.core.Vertices;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.core.texture.TextureList;
import com.melverio.game.racingengine.model.Quad;
import com.melverio.game.racingengine.widget.frames.NumberFrames;

import host.FakeGl;

import org.junit.Test;

import java.lang.reflect.Method;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class DrawingTest {

    /** A FakeGl that keeps the arguments of every call, by name. */
    public static class RecordingGl extends FakeGl {
        public final Map<String, List<Object[]>> calls = new HashMap<>();

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // The args array itself is stored, so any buffers in it are the live objects that were
            // passed to GL.
            calls.computeIfAbsent(method.getName(), name -> new ArrayList<>()).add(args);
            return super.invoke(proxy, method, args);
        }

        public Object[] last(String name) {
            // last() expects at least one call of that name.
            List<Object[]> all = calls.get(name);
            return all.get(all.size() - 1);
        }
    }

    /** A quad of four vertices and six indices draws all six; a float colour array is said so. */
    @Test
    public void meshesHandGlTheirIndexCountAndColourType() {
        // 12 floats are four corners of three coordinates each; the six indices form two
        // triangles, hence the face count 2.
        Vertices corners = new Vertices(new Vector3BufferList(FloatBuffer.allocate(12), 4), null, null, null);
        ShortBuffer triangles = ShortBuffer.wrap(new short[] {0, 1, 2, 0, 2, 3});
        Object3d object = new Object3d(new Mesh(corners, new TextureList(), new FacesBufferedList(triangles, 2)));
        RecordingGl fake = new RecordingGl();
        object.draw(fake.gl);
        // glDrawElements takes mode, count, type and indices, so argument 1 is the count: 2 faces
        // times 3.
        assertEquals(6, fake.last("glDrawElements")[1]);

        Quad quad = new Quad();
        // 16 floats give four corners of RGBA; argument 1 of glColorPointer is the type.
        quad.colorBuffer = FloatBuffer.allocate(16);
        quad.vertexColorsEnabled = true;
        quad.draw(fake.gl);
        assertEquals(GL10.GL_FLOAT, fake.last("glColorPointer")[1]);
    }

    /** A number strip resized to another screen still draws the number it shows. */
    @Test
    public void digitsStayAfterAResize() {
        // The screen size is set before resize() runs.
        Racing.graphics = new Graphics() {
            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }
        };
        Texture strip = new Texture("digits", 320, 32, 512, 32, 1, 10);
        NumberFrames digits = new NumberFrames(strip, 0, 3);
        digits.setNumber(0);
        digits.resize();
        RecordingGl fake = new RecordingGl();
        digits.draw(fake.gl);

        float[] shown = new float[8];
        ((FloatBuffer) fake.last("glTexCoordPointer")[3]).get(shown);
        assertArrayEquals(Arrays.copyOf(strip.tileBytes, 8), shown, 0);
    }
}
