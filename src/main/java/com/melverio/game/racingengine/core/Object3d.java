/*
 * Draws a single mesh with the fixed-function OpenGL ES 1.x pipeline. draw reads the mesh's flags
 * to set up normal, color and UV arrays and the point or line style, and binds the mesh's first
 * texture. It then builds a local matrix from the mesh's FBX-style transform parts and combines it
 * with the object's own scale, angle, position and StateM before calling glDrawElements. Depth
 * test, texture matrix and tint colour are put back after the draw. The parent link is set by
 * Object3dGroup and tells draw whether the group has already prepared depth testing.
 */
package com.melverio.game.racingengine.core;

import android.util.Log;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.base.IObject3D;
import com.melverio.game.racingengine.core.system.RenderCaps;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.vos.RenderType;
import com.melverio.game.racingengine.vos.TextureVo;

import javax.microedition.khronos.opengles.GL10;

public class Object3d implements IObject3D {

	/**
	 * Filled in lazily by draw from the mesh's first texture id when null; setTexture overrides
	 * that lookup, and setUpTextures reads its hasMipMap for every unit.
	 */
	protected Texture mTexture = null;
	public boolean visiable = true;
	/**
	 * Any value other than 1 makes draw tint with glColor4f(1, 1, 1, alpha) and restore opaque
	 * white afterwards.
	 */
	protected float alpha = 1;
	public Vector3f position = new Vector3f();
	public Vector3f angle = new Vector3f();
	public Vector3f scale = new Vector3f(1, 1, 1);
	/**
	 * Cached local matrix built by computeFBXGlobalOffPositionMatrix; null means draw builds it on
	 * first use, and clone deep-copies it.
	 */
	public Matrix4f FbxGlobalOffPosition = null;
	public Matrix4f StateM = new Matrix4f();
	public boolean depthEnabled = false;
	public boolean alphaEnabled = false;
	public boolean mipmapEnabled = true;
	public String Name;

	/**
	 * Once set it is never cleared, so every later draw resets the colour to opaque white even
	 * after alpha goes back to 1.
	 */
	boolean usealhpa = false;
	/**
	 * Set whenever a non-default texture matrix is loaded; never cleared, so from then on each
	 * draw resets the texture matrix after drawing.
	 */
	boolean textureMDirty = false;
	boolean multiTexDirty = false;

	/**
	 * Maintained by Object3dGroup.addObject and removeObject; draw reads its depthEnabled.
	 */
	protected Object3dGroup parent;

	protected Mesh mMesh;
	/**
	 * Scratch matrix rebuilt from scale, angle and position on every draw.
	 */
	Matrix4f matrix = new Matrix4f();

	public Object3d(Mesh mesh) {
		this.mMesh = mesh;
		Name = mesh.Name;
	}

	public Object3d(String name, Mesh mesh) {
		this.Name = name;
		this.mMesh = mesh;
	}

	/**
	 * Binds every texture of the mesh to its own texture unit.
	 */
	private void setUpTextures(GL10 gl) {
		// Only logs the shortage; the loop below still walks every available unit, so textures
		// past the unit count are simply not bound.
		if (RenderCaps.maxTextureUnits() < mMesh.textures().size()) {
			Log.e("RacingEngine",
					"DrawTextures:The TextureUnits of your system is less than our require. We need "
							+ mMesh.textures().size() + " TextureUnits.");
		}
		// Every unit gets the same UV buffer; units past the mesh's texture list have texturing
		// turned off, e.g. with 1 texture and 4 units, unit 0 is bound and units 1 to 3 are
		// disabled.
		for (int i = 0; i < RenderCaps.maxTextureUnits(); i++) {
			gl.glActiveTexture(GL10.GL_TEXTURE0 + i);
			gl.glClientActiveTexture(GL10.GL_TEXTURE0 + i);
			if (mMesh.hasUvs() && mMesh.texturesEnabled) {
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mMesh.vertices()
						.uvs().buffer());
				TextureVo tvo = i < mMesh.textures().size() ? mMesh
						.textures().get(i) : null;
				if (tvo != null) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D,
							Racing.textureManager.getGlTextureId(tvo.textureId));
					gl.glEnable(GL10.GL_TEXTURE_2D);
					gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MIN_FILTER,
							mTexture.hasMipMap ? GL10.GL_LINEAR_MIPMAP_NEAREST
									: GL10.GL_NEAREST);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					this.textureMDirty = true;
					// Translate then scale maps u to u*scaleU + offsetU; with offsetU 0.5 and
					// scaleU 2, u = 0.25 becomes 1.0.
					gl.glMatrixMode(GL10.GL_TEXTURE);
					gl.glLoadIdentity();
					gl.glTranslatef(tvo.offsetU, tvo.offsetV, 0);
					gl.glScalef(tvo.scaleU, tvo.scaleV, 1);
					// Switch back so later matrix calls move geometry instead of texture
					// coordinates.
					gl.glMatrixMode(GL10.GL_MODELVIEW);
				} else {
					gl.glDisable(GL10.GL_TEXTURE_2D);
					gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				}
			} else {
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			}
		}
	}

	@Override
	public void clear() {
	}

	/**
	 * The copy shares the same Mesh and takes its name from it; only the FBX matrix and the depth
	 * and alpha flags are copied, so position, angle, scale, StateM, texture, alpha and parent
	 * start fresh.
	 */
	@Override
	public Object3d clone() {
		Object3d o = new Object3d(mMesh);
		if (FbxGlobalOffPosition != null) {
			o.FbxGlobalOffPosition = new Matrix4f();
			o.FbxGlobalOffPosition.set(FbxGlobalOffPosition);
		}
		o.depthEnabled = depthEnabled;
		o.alphaEnabled = alphaEnabled;
		return o;
	}

	@Override
	public void update() {
	}

	/**
	 * Builds T * (Pre * R * Post) * S from the mesh's FBX fields using pooled temporary matrices,
	 * releasing each one as soon as its product has been taken.
	 */
	protected void computeFBXGlobalOffPositionMatrix() {
		Matrix4f preRotationM = Matrix4f.getTemp();
		preRotationM.setR(mMesh.preRotation);
		Matrix4f postRotationM = Matrix4f.getTemp();
		postRotationM.setR(mMesh.postRotation);

		Matrix4f rotationM = Matrix4f.getTemp();
		Matrix4f mRotationM = Matrix4f.getTemp();
		Matrix4f localRotation = Matrix4f.getTemp();
		localRotation.setR(mMesh.localRotation);
		Matrix4f.multiply(preRotationM, localRotation, mRotationM);

		Matrix4f.multiply(mRotationM, postRotationM, rotationM);

		Matrix4f.releaseTemp(mRotationM);
		Matrix4f.releaseTemp(localRotation);
		Matrix4f.releaseTemp(postRotationM);
		Matrix4f.releaseTemp(preRotationM);

		// Translation
		Matrix4f translationM = Matrix4f.getTemp();
		translationM.setT(mMesh.localTranslation);

		// Scale
		Matrix4f scaleM = Matrix4f.getTemp();
		scaleM.setS(mMesh.localScaling);

		// Transform
		Matrix4f localTranslM = Matrix4f.getTemp();
		Matrix4f localTranslMM = Matrix4f.getTemp();
		Matrix4f.multiply(translationM, rotationM, localTranslM);

		Matrix4f.releaseTemp(translationM);
		Matrix4f.releaseTemp(rotationM);

		// Scale
		Matrix4f.multiply(localTranslM, scaleM, localTranslMM);
		Matrix4f.releaseTemp(localTranslM);
		Matrix4f.releaseTemp(scaleM);

		// Allocates a new instance rather than writing into the old one, so a clone holding an
		// earlier copy is left unchanged.
		FbxGlobalOffPosition = new Matrix4f();
		Matrix4f.multiply(localTranslMM, new Matrix4f(), FbxGlobalOffPosition);

		Matrix4f.releaseTemp(localTranslMM);
	}

	/**
	 * Sets the texture for this object
	 */
	public void setTexture(Texture tex) {
		mTexture = tex;
	}

	@Override
	public void setVisible(boolean visible) {
		visiable = visible;
	}

	@Override
	public void draw(GL10 gl) {
		if (!visiable || !mMesh.isVisible) {
			return;
		}
		if (alpha != 1) {
			usealhpa = true;
			gl.glColor4f(1, 1, 1, alpha);
		}

		// Skipped when the parent group already enabled depth; clearing the depth buffer here
		// means this object is not depth-tested against anything drawn before it.
		if (depthEnabled && (parent == null || !parent.depthEnabled)) {
			gl.glEnable(gl.GL_DEPTH_TEST);
			gl.glDepthFunc(gl.GL_LESS); // The Type Of Depth Test To Do
			gl.glClearDepthf(1.0f);
			gl.glClear(gl.GL_DEPTH_BUFFER_BIT);
		}

		if (mMesh.hasNormals() && mMesh.normalsEnabled) {
			gl.glNormalPointer(GL10.GL_FLOAT, 0, mMesh.vertices().normals()
					.buffer());
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		} else {
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}

		if (mMesh.hasVertexColors() && mMesh.vertexColorsEnabled) {
			// Colours are read as 4 unsigned bytes per vertex.
			gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, mMesh.vertices()
					.colors().buffer());
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		} else {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}

		if (mMesh.renderType() == RenderType.POINTS) {
			if (mMesh.pointSmoothing()) {

				gl.glEnable(gl.GL_POINT_SMOOTH);

				gl.glHint(gl.GL_POINT_SMOOTH_HINT, gl.GL_NICEST);
			} else {
				gl.glDisable(gl.GL_POINT_SMOOTH);
			}
			gl.glPointSize(mMesh.pointSize());
		}

		if (mMesh.renderType() == RenderType.LINES
				|| mMesh.renderType() == RenderType.LINE_STRIP
				|| mMesh.renderType() == RenderType.LINE_LOOP) {
			if (mMesh.lineSmoothing()) {

				gl.glEnable(gl.GL_LINE_SMOOTH);

				gl.glHint(gl.GL_LINE_SMOOTH_HINT, gl.GL_NICEST);
			} else {
				gl.glDisable(gl.GL_LINE_SMOOTH);
			}
			gl.glLineWidth(mMesh.lineWidth());
		}

		if (mMesh.hasUvs() && mMesh.texturesEnabled) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			if (mMesh.textures().size() > 0) {
				TextureVo tvo = mMesh.textures().get(0);
				// Resolved once and cached, so later changes to the mesh's first texture are not
				// picked up unless setTexture is called.
				if (mTexture == null) {
					mTexture = Racing.textureManager.getTexture(tvo.textureId);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture.textureID);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mMesh.vertices()
						.uvs().buffer());

				// A mipmapped filter needs both the object flag and mipmaps on the texture;
				// otherwise nearest filtering is used.
				if (mipmapEnabled && mTexture.hasMipMap) {
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MIN_FILTER,
							GL10.GL_LINEAR_MIPMAP_NEAREST);

				} else {
					gl.glTexParameterf(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
				}
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,
						GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				for (int i = 0; i < tvo.textureEnvs.size(); i++) {
					gl.glTexEnvx(GL10.GL_TEXTURE_ENV,
							tvo.textureEnvs.get(i).pname,
							tvo.textureEnvs.get(i).param);
				}
				// Repeat or clamp
				gl.glTexParameterx(GL10.GL_TEXTURE_2D,
						GL10.GL_TEXTURE_WRAP_S,
						tvo.repeatU ? GL10.GL_REPEAT
								: GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D,
						GL10.GL_TEXTURE_WRAP_T,
						tvo.repeatV ? GL10.GL_REPEAT
								: GL10.GL_CLAMP_TO_EDGE);
				// Scale and Offset
				if (tvo.offsetU != 0 || tvo.offsetV != 0 || tvo.scaleU != 1
						|| tvo.scaleV != 1) {
					this.textureMDirty = true;
					gl.glMatrixMode(GL10.GL_TEXTURE);
					gl.glLoadIdentity();
					gl.glTranslatef(tvo.offsetU, tvo.offsetV, 0);
					gl.glScalef(tvo.scaleU, tvo.scaleV, 1);
					gl.glMatrixMode(GL10.GL_MODELVIEW);
				}

			}
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}

		// Keeps this object's transforms from affecting siblings; undone by the pop after drawing.
		gl.glPushMatrix();

		// Computed only once, so later edits to the mesh's transform parts are ignored unless the
		// field is set back to null.
		if (this.FbxGlobalOffPosition == null) {
			computeFBXGlobalOffPositionMatrix();
		}

		// Each glMultMatrixf right-multiplies, so vertices go through GeometricM first, then
		// StateM, then scale/angle/position, then the FBX matrix.
		gl.glMultMatrixf(FbxGlobalOffPosition.m, 0);

		matrix.set(this.scale, this.angle, this.position);
		gl.glMultMatrixf(matrix.m, 0);

		gl.glMultMatrixf(StateM.m, 0);

		// Skeleton objects leave out the mesh's geometric matrix.
		if (!(this instanceof SkeletonObject)) {
			gl.glMultMatrixf(mMesh.GeometricM.m, 0);
		}

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mMesh.vertices().points()
				.buffer());

		// The index count is the full capacity of the face buffer, read as 16-bit indices, so at
		// most 65536 vertices can be addressed.
		gl.glDrawElements(mMesh.renderType().glValue(), mMesh.faces().buffer()
				.capacity(), GL10.GL_UNSIGNED_SHORT, mMesh.faces().buffer());

		gl.glPopMatrix();
		// Reset after the pop so a texture matrix set for this object does not carry over to the
		// next one drawn.
		if (textureMDirty) {
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		if (depthEnabled && (parent == null || !parent.depthEnabled)) {
			gl.glDisable(gl.GL_DEPTH_TEST);
		}

		if (usealhpa) {
			gl.glColor4f(1, 1, 1, 1);
		}
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public Mesh mesh() {
		return mMesh;
	}

	/**
	 * Returns the parent.
	 */
	public Object3dGroup getParent() {
		return parent;
	}
}
