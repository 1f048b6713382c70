package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU's GL10, which Robolectric lacks, for the host and the tests: glGenTextures
 * hands out 1, 2, 3 ..., draw calls and deleted textures are counted, every other call does
 * nothing.
 */
public class FakeGl implements InvocationHandler {

    public int nextId = 1;
    public int draws;
    public int deletes;
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, this);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            // Real glGenTextures fills n names from offset; this fills one, at offset, whatever n
            // is.
            case "glGenTextures":
                ((int[]) args[1])[(Integer) args[2]] = nextId++;
                break;
            case "glDrawElements":
                draws++;
                break;
            case "glDeleteTextures":
                deletes++;
                break;
        }
        return null;
    }
}
