/*
 * Gathers textures and nested groups under one name so they can be registered, searched, loaded
 * and unloaded as a unit. Direct textures and nested groups sit in two lists, and every recursive
 * method handles the direct textures first and then each nested group in the order added, so
 * lookups are depth-first and the first match wins. addTextureDir fills the group from an asset
 * directory tree. As with Texture, load and unLoad only queue the group with
 * Racing.textureManager, while loadImpl and unLoadImpl walk the tree and set the group's loaded
 * flag; getType returns 1 to mark a group.
 */
package com.melverio.game.racingengine.core.texture;

import com.melverio.game.racingengine.Racing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TextureGroup
    implements ITexture
{

    private boolean loaded;
    public static String DEFAULT_TEXTURE_GROUP_NAME = "general";
    private String groupName;
    private String dirPath;
    /**
     * Raw lists holding Texture and TextureGroup objects; elements are cast back when read.
     */
    private ArrayList textures;
    /**
     * Created on the first add of a nested group, so each method checks it for null before use.
     */
    private ArrayList textureGroups;

    public TextureGroup()
    {
        textures = null;
        textureGroups = null;
        loaded = false;
        groupName = DEFAULT_TEXTURE_GROUP_NAME;
        textures = new ArrayList();
    }

    public TextureGroup(String dirPath, String groupName)
    {
        textures = null;
        textureGroups = null;
        loaded = false;
        this.dirPath = dirPath;
        this.groupName = groupName;
        textures = new ArrayList();
    }

    public TextureGroup(String groupName, String xmlPath, String jsonPath)
    {
        textures = null;
        textureGroups = null;
        loaded = false;
    }

    public void add(Texture texture)
    {
        textures.add(texture);
    }

    public void add(TextureGroup textureGroup)
    {
        if(textureGroups == null)
        {
            textureGroups = new ArrayList();
        }
        textureGroups.add(textureGroup);
    }

    public void add(ArrayList<Texture> textureList)
    {
        textures.addAll(textureList);
    }

    public void add(Texture textureArray[])
    {
        textures.addAll(Arrays.asList(textureArray));
    }

    public void addTextureDir(String dirPath, boolean mipmap)
    {
        String dir[];
        try
        {
            // The listing of dirPath supplies the entry names; an IOException is turned into an
            // Error naming the directory.
            dir = Racing.assetManager.list(dirPath);
        }
        catch(IOException e)
        {
            throw new Error("No directory: " + dirPath);
        }
        for(int i = 0; i < dir.length; i++)
        {
            String entry = dir[i];
            // A name with a dot is taken as a file and any other as a subdirectory to recurse
            // into: in "tex", "car.png" becomes a texture with path "tex/car.png" and name "car",
            // while "ui" is scanned as "tex/ui". The mipmap flag reaches textures at every depth.
            if(entry.contains("."))
            {
                Texture texture = new Texture(dirPath, dirPath + "/" + entry);
                texture.hasMipMap = mipmap;
                textures.add(texture);
            } else
            {
                addTextureDir(dirPath + "/" + entry, mipmap);
            }
        }

    }

    /**
     * Scans the directory given to the two-argument constructor.
     */
    public void addTextureDir(boolean mipmap)
    {
        addTextureDir(dirPath, mipmap);
    }

    public void clear()
    {
        // Only resets loaded flags down the tree; nothing is released through the texture manager.
        for(int i = 0; i < textures.size(); i++)
        {
            ((Texture)textures.get(i)).clear();
        }

        if(textureGroups != null)
        {
            for(int i = 0; i < textureGroups.size(); i++)
            {
                ((TextureGroup)textureGroups.get(i)).clear();
            }

        }
        loaded = false;
    }

    public boolean contains(String s)
    {
        for(int i = 0; i < textures.size(); i++)
        {
            if(((Texture)textures.get(i)).contains(s))
            {
                return true;
            }
        }

        if(textureGroups != null)
        {
            for(int i = 0; i < textureGroups.size(); i++)
            {
                if(((TextureGroup)textureGroups.get(i)).contains(s))
                {
                    return true;
                }
            }

        }
        return false;
    }

    public void free()
    {
        // Reaches only the direct textures, not nested groups.
        for(int i = 0; i < textures.size(); i++)
        {
            ((Texture)textures.get(i)).free();
        }

    }

    public String getName()
    {
        return groupName;
    }

    public Texture getTexture(String textureName)
    {
        int i = 0;
        // Direct textures are checked before nested groups, so when names repeat, a texture in
        // this group, or else in the earliest-added nested group, is returned; null means no match
        // anywhere below.
        for(;i < textures.size();){
            Texture temp = ((Texture)textures.get(i)).getTexture(textureName);
            if(temp != null)
                return temp;
            else
                i++;
        }
        if(textureGroups != null)
        {
            for(int j = 0; j < textureGroups.size(); j++)
            {
                Texture temp = ((TextureGroup)textureGroups.get(j)).getTexture(textureName);
                if(temp != null)
                    return temp;
            }
        }
        return null;
    }

    public int getType()
    {
        return 1;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void load()
    {
        Racing.textureManager.addToBeLoaded(this);
    }

    public void loadImpl()
    {
        // Returning early on a loaded group avoids walking the tree again; textures already
        // flagged loaded through another group are skipped by Texture.loadImpl.
        if(loaded)
        {
            return;
        }
        for(int i = 0; i < textures.size(); i++)
        {
            ((Texture)textures.get(i)).loadImpl();
        }

        if(textureGroups != null)
        {
            for(int i = 0; i < textureGroups.size(); i++)
            {
                ((TextureGroup)textureGroups.get(i)).loadImpl();
            }

        }
        // Set only after every child has been processed, so the flag covers the whole subtree.
        loaded = true;
    }

    public void register()
    {
        Racing.textureManager.registerTexture(this);
    }

    public void remove(Texture texture)
    {
        // indexOf gives -1 for a texture not in the group, and remove(-1) then throws
        // IndexOutOfBoundsException; only the first equal entry is removed.
        textures.remove(textures.indexOf(texture));
    }

    public void remove(TextureGroup textureGroup)
    {
        // Same rule for groups, and textureGroups exists only after at least one group has been
        // added.
        textureGroups.remove(textureGroups.indexOf(textureGroup));
    }

    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    public void unLoad()
    {
        Racing.textureManager.addToBeUnLoaded(this);
    }

    public void unLoadImpl()
    {
        // Mirrors loadImpl: an unloaded group returns at once, otherwise each texture and nested
        // group is unloaded and the flag is cleared last.
        if(!loaded)
        {
            return;
        }
        for(int i = 0; i < textures.size(); i++)
        {
            ((Texture)textures.get(i)).unLoadImpl();
        }

        if(textureGroups != null)
        {
            for(int i = 0; i < textureGroups.size(); i++)
            {
                ((TextureGroup)textureGroups.get(i)).unLoadImpl();
            }

        }
        loaded = false;
    }
}
