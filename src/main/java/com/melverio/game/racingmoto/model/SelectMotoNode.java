/*
 * Shows the moto-selection scene: one shared node that loads a backdrop model and the chosen moto,
 * then spins the moto and draws it with a mirrored copy beneath. createInstance attaches the node
 * to the game scene, installs a fixed camera and reloads the moto stored in the static index. The
 * index outlives the node, so the last choice comes back on the next visit. Parsed moto groups are
 * cached per index, and the shadow field tracks whichever moto was prepared last.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.base.IObject3D;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.core.scene.Camera;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.model.parser.Parser;
import com.melverio.game.racingmoto.global.Shared;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SelectMotoNode implements IObject3D{
    
    private ArrayList  mChilds = new ArrayList();
	private Object3dGroup mCurrentMoto = null;
	private Object3dGroup mCurrentScene = null;
	/**
	 * Static so the chosen index survives across screen entries; getCurrentMotoIndex exposes it to
	 * other code.
	 */
	private static int mCurrentMotoIndex = 0;
	
	public static SelectMotoNode INSTANCE = null;
	/**
	 * Adds the node to the scene on every call, unlike getInstance, which only creates it; the
	 * camera and moto are reset each time because another screen may have replaced the scene
	 * camera.
	 */
	public static SelectMotoNode createInstance(){
		if(INSTANCE == null){
			INSTANCE = new SelectMotoNode();
		}
		Shared.gameManager().getScene().addChild(INSTANCE);
		INSTANCE.setCamera();
		INSTANCE.setCurrentMoto(mCurrentMotoIndex);
		return INSTANCE;
	}
	
	private SelectMotoNode(){
		// Not added to the scene here: createInstance adds it, once per entry into the screen.
		createModels();
		setCamera();
	}
	
	public static int getCurrentMotoIndex(){
		return mCurrentMotoIndex;
	}
	
	public static SelectMotoNode getInstance(){
		if(INSTANCE == null){
			INSTANCE = new SelectMotoNode();
		}
		return INSTANCE;
	}
	
	private void setCamera(){
        // The up vector is flipped with scale(-1) so the view matches the mirrored, Y-up setup the
        // draw pass expects.
        Camera camera = new Camera(new Vector3f(0f,0f, -22f), new Vector3f(0f,146f,352f));
        camera.up.scale(-1);        
        camera.fovy = 44f;
        camera.zNear = 10f;
        camera.zFar = 1200f;     
        Shared.gameManager().getScene().setCamera(camera);
    }
	
	@Override
    public void clear() {
	    
	    
    }

    /**
     * The moto is built with the static index, so a second instance reuses the cached group
     * instead of reparsing it.
     */
    public void createModels(){
     // create moto
	    Parser modelsParser = null;
    	Object3dGroup motoObj = createSelectedMoto(mCurrentMotoIndex);
    	// create scene
    	try {
			modelsParser = new Parser(Racing.assetManager.open("Models/xuanchechangjing.data"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Object3dGroup sceneObj = modelsParser.getParsedObjectGroup("Group_xuanchebeijing");
		mCurrentMoto = motoObj;
		mCurrentScene = sceneObj;
	}

	@Override
	public void draw(GL10 gl) {
	    // Advances the spin before anything is drawn, so all three passes in this frame use the
	    // same angle.
	    update();
	    
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		
		gl.glClearDepthf(1f);
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        gl.glDepthMask(true);
        gl.glDisable(GL10.GL_CULL_FACE);
        
        // mirrored reflection of the moto
        gl.glPushMatrix();
        // Flipping Y draws the moto upside down under the floor as a reflection; the cull-face
        // swap matches the reversed winding that the negative scale causes.
        gl.glScalef(1f, -1f, 1f);
        // The shadow object is hidden only for the reflected pass, so the reflection carries no
        // shadow while the upright moto keeps it.
        shadow.visiable = false;
        gl.glCullFace(GL10.GL_FRONT);
        mCurrentMoto.draw(gl);
        gl.glCullFace(GL10.GL_BACK);
        shadow.visiable = true;
        gl.glPopMatrix();
        
        // The backdrop is drawn without depth testing at 0.8 alpha, so it partly covers the
        // reflection; the blend function is restored afterwards for later draws.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glColor4f(1,1,1,0.8f);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mCurrentScene.draw(gl);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1,1,1,1);
        
        // The upright moto is drawn last with depth testing so it sits on top of the backdrop.
        gl.glEnable(GL10.GL_DEPTH_TEST);
        mCurrentMoto.draw(gl);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        
	}

	public Object3dGroup getCurrentMoto(){
		return mCurrentMoto;
	}
	
	/**
	 * Set by createSelectedMoto, so it always belongs to the moto prepared most recently and is
	 * toggled by draw.
	 */
	Object3d shadow = null;
	public void setCurrentMoto(int motoIndex){
		// angle.z is zeroed here, but the next update overwrites it with the accumulated angleZ,
		// so the spin continues rather than restarting.
		mCurrentMoto = createSelectedMoto(motoIndex);
        mCurrentMoto.StateM.identity();
        mCurrentMoto.angle.z = 0f;
        mCurrentMotoIndex = motoIndex;
	}
	
	/**
	 * Caches parsed groups by moto index, so each model file is parsed at most once per node.
	 */
	public Object3dGroup[] MotoGroups = new Object3dGroup[MotoDatas.MOTO_COUNT];
	private Object3dGroup createSelectedMoto(int configIndex){
		MotoConfigureData data = MotoDatas.ALL_MOTOS[configIndex];
		Parser parser = null;
		Object3dGroup object = null;
		
		if(MotoGroups[configIndex] != null){
			object = MotoGroups[configIndex];
		}else{
			try {
				parser = new Parser(Racing.assetManager.open(data.motoFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
			object = parser.getParsedObjectGroup(data.groupName);
		}
		
		// Each named part is looked up on both the fresh and the cached path, so the visibility,
		// depth and texture settings are reapplied every time a moto is selected.
		Object3d gas = object.getObject(data.gasName);
		Object3d body = object.getObject(data.bodyName);
		Object3d jiasu = object.getObject(data.jiasuName);
		shadow = object.getObject(data.shadowName);
		
		jiasu.visiable = true;		
		gas.visiable = false;
		
		object.depthEnabled = true;
		body.depthEnabled = true;
		gas.setTexture(Racing.textureManager.getTexture(data.gasTextureNames[0]));
		
		MotoGroups[configIndex] = object;
		return object;
	}

    @Override
    public void setVisible(boolean visible) {   
    }

    float angleZ = 0f;
    @Override
    public void update() {
        // Turns at 40 degrees per second of frame time; e.g. a 0.05 s frame adds 2 degrees, and
        // angleZ keeps growing without wrapping.
        angleZ += 40f * Racing.game.getDeltaTime().getSeconds();
        mCurrentMoto.angle.z = angleZ;
    }
}
