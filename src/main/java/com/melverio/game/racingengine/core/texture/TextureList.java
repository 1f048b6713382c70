package com.melverio.game.racingengine.core.texture;

import com.melverio.game.racingengine.vos.TextureVo;

import java.util.ArrayList;

/**
 * The textures a mesh names, in unit order.
 */
public class TextureList extends ArrayList<TextureVo>
{
}
