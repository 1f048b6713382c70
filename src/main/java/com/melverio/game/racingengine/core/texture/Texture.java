/*
 * Describes one image asset for the texture manager: its name, file path, pixel size, the used
 * region both in pixels and as normalized UV bounds, and an optional grid of tiles. Constructors
 * derive the name from the path and compute u2 and v2 as the used pixel size divided by the full
 * image size, so a 100 by 50 region in a 128 by 64 image gives u2 0.78125 and v2 0.78125. Loading
 * takes two steps: load and unLoad only queue the texture with Racing.textureManager, while
 * loadImpl and unLoadImpl, gated by the loaded flag, hand it to the manager to do the work.
 * getType returns 0, marking a single texture as opposed to a group.
 */
package com.melverio.game.racingengine.core.texture;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.widget.frames.TextureSplit;

public class Texture
    implements ITexture
{

    /**
     * Changed here only through setLoaded and clear; loadImpl and unLoadImpl read it to skip
     * repeated work.
     */
    private boolean loaded;
    public boolean hasMipMap = false;
    public String textureName;
    /**
     * -1 until assigned elsewhere; no constructor sets it.
     */
    public int textureID = -1;
    public String filePath;
    public float width;
    public float height;
    /**
     * u1/v1 and u2/v2 are normalized UV bounds, u1Coord/v1Coord and u2Coord/v2Coord the same
     * bounds in pixels; every constructor leaves the start at 0, so the used region begins at the
     * image origin.
     */
    public float u1, v1;
    public float u1Coord, v1Coord;
    public float u2Coord, v2Coord;
    public float u2, v2;

    public int col;
    public int row;
    /**
     * Filled only by the row/col constructors from TextureSplit.split; null otherwise.
     */
    public float tileBytes[];

    /**
     * @param id 未使用
     * @param filePath 存放子张图片的路径
     * @param u2Coord 图片所要使用的宽
     * @param v2Coord 图片所要使用的高
     * @param textureWidth 图片的实际宽
     * @param textureHeight 图片的实际高
     * */
    public Texture(int id, String filePath, float u2Coord, float v2Coord, float textureWidth, float textureHeight)
    {
        // this(filePath) sets the defaults and the name, e.g. "tex/car.png" gives "car"; the lines
        // below then override size and UV bounds. A zero width or height makes u2 or v2 Infinity
        // or NaN, since float division does not throw.
        this(filePath);
        this.width = textureWidth;
        this.height = textureHeight;
        this.u2Coord = u2Coord;
        this.v2Coord = v2Coord;
        u2 = u2Coord / width;
        v2 = v2Coord / height;
    }

    /**
     * 适用于九宫切片的构造函数，文件路径会自动加上.png后缀
     * @param filePath 存放子张图片的路径
     * @param u2Coord 图片所要使用的宽
     * @param v2Coord 图片所要使用的高
     * @param textureWidth 图片的实际宽
     * @param textureHeight 图片的实际高
     * */
    public Texture(String filePath, float u2Coord, float v2Coord, float textureWidth, float textureHeight)
    {
        u1 = 0.0F;
        v1 = 0.0F;
        u2 = 1.0F;
        v2 = 1.0F;
        width = 0.0F;
        height = 0.0F;
        u1Coord = 0.0F;
        v1Coord = 0.0F;
        this.u2Coord = 0.0F;
        this.v2Coord = 0.0F;
        row = 1;
        col = 1;
        tileBytes = null;
        // The name is the last path segment with nothing stripped, and ".png" is appended to the
        // stored path: "ui/button" gives name "button" and path "ui/button.png".
        String blocks[] = filePath.split("[/]");
        textureName = blocks[blocks.length - 1];
        this.filePath = filePath + ".png";
        width = textureWidth;
        height = textureHeight;
        this.u2Coord = u2Coord;
        this.v2Coord = v2Coord;
        u2 = u2Coord / width;
        v2 = v2Coord / height;
    }

    /**
     * 适用于九宫切片的构造函数，创建时按row和col完成切片
     * @param filePath 存放子张图片的路径
     * @param u2Coord 图片所要使用的宽
     * @param v2Coord 图片所要使用的高
     * @param textureWidth 图片的实际宽
     * @param textureHeight 图片的实际高
     * @param row
     * @param col
     */
    public Texture(String filePath, float u2Coord, float v2Coord, float textureWidth, float textureHeight, int row, int col)
    {
        this(filePath, u2Coord, v2Coord, textureWidth, textureHeight);
        // row and col are assigned before this object is handed to TextureSplit.split, so it
        // already carries the requested grid instead of the 1x1 default.
        this.row = row;
        this.col = col;
        tileBytes = TextureSplit.split(this);
    }

    /**
     * 适用于九宫切片的构造函数，创建时按row和col完成切片
     * @param filePath 存放子张图片的路径
     * @param textureID 未使用
     * @param u2Coord 图片所要使用的宽
     * @param v2Coord 图片所要使用的高
     * @param textureWidth 图片的实际宽
     * @param textureHeight 图片的实际高
     * @param row
     * @param col
     */
    public Texture(String filePath, int textureID, float u2Coord, float v2Coord, float textureWidth, float textureHeight, int row, int col)
    {
        this(filePath, u2Coord, v2Coord, textureWidth, textureHeight);
        this.row = row;
        this.col = col;
        tileBytes = TextureSplit.split(this);
    }

    public Texture(String filePath)
    {
        u1 = 0.0F;
        v1 = 0.0F;
        u2 = 1.0F;
        v2 = 1.0F;
        width = 0.0F;
        height = 0.0F;
        u1Coord = 0.0F;
        v1Coord = 0.0F;
        u2Coord = 0.0F;
        v2Coord = 0.0F;
        row = 1;
        col = 1;
        tileBytes = null;
        // Keeping the part before the first dot strips the extension, then the last '/' segment is
        // kept: "tex/car.png" gives "car". A dot in a directory name cuts the path there, so
        // "a.b/c.png" gives "a".
        String temp[] = filePath.split("[.]");
        temp = temp[0].split("[/]");
        textureName = temp[temp.length - 1];
        this.filePath = filePath;
    }

    public Texture(String name, String filePath)
    {
        u1 = 0.0F;
        v1 = 0.0F;
        u2 = 1.0F;
        v2 = 1.0F;
        width = 0.0F;
        height = 0.0F;
        u1Coord = 0.0F;
        v1Coord = 0.0F;
        u2Coord = 0.0F;
        v2Coord = 0.0F;
        row = 1;
        col = 1;
        tileBytes = null;
        // textureName is derived from filePath exactly as in Texture(String).
        String temp[] = filePath.split("[.]");
        temp = temp[0].split("[/]");
        textureName = temp[temp.length - 1];
        this.filePath = filePath;
    }

    public Texture(String name, String filePath, float u2Coord, float v2Coord, float textureWidth, float textureHeight)
    {
        u1 = 0.0F;
        v1 = 0.0F;
        u2 = 1.0F;
        v2 = 1.0F;
        width = 0.0F;
        height = 0.0F;
        u1Coord = 0.0F;
        v1Coord = 0.0F;
        this.u2Coord = 0.0F;
        this.v2Coord = 0.0F;
        row = 1;
        col = 1;
        tileBytes = null;
        // Here the name is taken as given and the path is stored unchanged, with no ".png" added.
        textureName = name;
        this.filePath = filePath;
        width = textureWidth;
        height = textureHeight;
        this.u2Coord = u2Coord;
        this.v2Coord = v2Coord;
        u2 = u2Coord / width;
        v2 = v2Coord / height;
    }

    public void clear()
    {
        loaded = false;
    }

    public boolean contains(String textureName)
    {
        // Exact, case-sensitive match on the name; TextureGroup relies on it in its recursive
        // search.
        return this.textureName.equals(textureName);
    }

    public void free()
    {
    }

    public String getName()
    {
        return textureName;
    }

    public float getSplitHeight()
    {
        // Height of one tile in pixels: a used height of 300 with row 3 gives 100. row defaults to
        // 1, so an untiled texture returns its whole used height.
        return v2Coord / row;
    }

    public float getSplitWidth()
    {
        return u2Coord / col;
    }

    public Texture getTexture(String textureName)
    {
        // Returning this or null lets TextureGroup.getTexture stop at the first non-null result.
        if(this.textureName.equals(textureName))
        {
            return this;
        } else
        {
            return null;
        }
    }

    public int getType()
    {
        return 0;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void load()
    {
        // Only queues the texture with the manager; the loading itself goes through loadImpl.
        Racing.textureManager.addToBeLoaded(this);
    }

    public void loadImpl()
    {
        // A texture whose loaded flag is already set is not passed to the manager again.
        if(!loaded)
        {
            Racing.textureManager.loadTextureImpl(this);
        }
    }

    public void register()
    {
        Racing.textureManager.registerTexture(this);
    }

    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    public void setTiles(int row, int col)
    {
        // Changes the grid used by getSplitWidth and getSplitHeight but does not rebuild
        // tileBytes.
        this.col = col;
        this.row = row;
    }

    public void unLoad()
    {
        Racing.textureManager.addToBeUnLoaded(this);
    }

    public void unLoadImpl()
    {
        // Only a texture marked loaded is handed to the manager for release.
        if(loaded)
        {
            Racing.textureManager.unLoadTextureImpl(this);
        }
    }
}
