/*
 * Loads and caches the model group for each motorcycle by index and tracks which one is current.
 * createSelectedMoto parses the configured asset file on first use and keeps the result in
 * MotoGroups. On every call it resets the parts' visibility, depth flags and gas texture.
 * setCurrentMoto also clears the group's transform, which Moto.update overwrites while riding.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.model.parser.Parser;

import java.io.IOException;

public class MotoManager {
	private Object3dGroup mCurrentMoto = null;
	private static MotoManager INSTANCE = null;
	/**
	 * Static, so the selected index is shared by all instances; createModels builds from it.
	 */
	private static int mCurrentMotoIndex = 0;

	Object3d shadow = null;
	/** 所有摩托车集合 */
	public Object3dGroup[] MotoGroups = new Object3dGroup[MotoDatas.MOTO_COUNT];

	private Object3dGroup createSelectedMoto(int motoIndex) {

		MotoConfigureData myMoto = MotoDatas.ALL_MOTOS[motoIndex];

		Object3dGroup object3dGroup = null;
		Parser parser = null;

		// Each index is parsed only once; later calls reuse the cached group but still rerun the
		// setup below.
		if (MotoGroups[motoIndex] == null) {
			try {
				parser = new Parser(Racing.assetManager.open(myMoto.motoFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
			object3dGroup = parser.getParsedObjectGroup(myMoto.groupName);
		}else {
			object3dGroup = MotoGroups[motoIndex];
		}
		Object3d gas = object3dGroup.getObject(myMoto.gasName);
		Object3d body = object3dGroup.getObject(myMoto.bodyName);
		Object3d jiasu = object3dGroup.getObject(myMoto.jiasuName);
		Object3d trail = object3dGroup.getObject(myMoto.backTireName);
		shadow = object3dGroup.getObject(myMoto.shadowName);

		// The jiasu part is shown here, while Moto.setMotoGroup hides the same part for riding;
		// the gas part starts hidden with its first texture.
		jiasu.visiable = true;
		gas.visiable = false;
		object3dGroup.depthEnabled = true;
		body.depthEnabled = true;
		trail.depthEnabled = false;
		
		gas.setTexture(Racing.textureManager
				.getTexture(myMoto.gasTextureNames[0]));

		MotoGroups[motoIndex] = object3dGroup;
		return object3dGroup;
	}

	public static int getCurrentMotoIndex() {
		return mCurrentMotoIndex;
	}

	/**所有模型**/

	public void createModels(){
		Object3dGroup currentMoto = createSelectedMoto(mCurrentMotoIndex);
		Parser parser = null;
		try {
			parser = new Parser(Racing.assetManager.open("Models/xuanchechangjing.data"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		parser.getParsedObjectGroup("Group_xuanchebeijing");
		mCurrentMoto = currentMoto;
	}

	/** 获取当前摩托车 */
	public Object3dGroup getCurrentMoto() {
		return mCurrentMoto;
	}

	/** 设置当前摩托车 */
	public void setCurrentMoto(int motoIndex) {
		mCurrentMoto = createSelectedMoto(motoIndex);
		// Moto.update writes the world matrix into StateM each frame, so without this reset a
		// reused group would keep its last road transform.
		mCurrentMoto.StateM.identity();
		mCurrentMoto.angle.z = 0;
		mCurrentMotoIndex = motoIndex;
	}
}
