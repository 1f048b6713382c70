/*
 * Parses the whole stream once in the constructor through FBXDataPoolImporter, then builds scene
 * objects on request. Every call to getParsedObjectGroup makes new group and object instances over
 * the same parsed meshes, so one group can be asked for more than once.
 */
package com.melverio.game.racingengine.model.parser;

import com.melverio.game.racingengine.animation.SkeletonObject;
import com.melverio.game.racingengine.core.Mesh;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole model file on construction and builds drawable groups from it by name.
 */
public class Parser {

	private FBXDataPoolImporter importer = new FBXDataPoolImporter();

	public Parser(InputStream in) throws IOException {
		// Read and format errors surface here as IOException, before the parser can be used.
		importer.getModelPool(in);
	}

	/**
	 * A new Object3dGroup with the named group's transform and one object per mesh, named as the
	 * mesh. A skinned mesh becomes a SkeletonObject with its skeleton and animation. Null when no
	 * group has that name.
	 */
	public Object3dGroup getParsedObjectGroup(String groupName) {
		for (MeshGroup meshGroup : importer.groups) {
			// Names are compared exactly, and the first group with a match wins.
			if (meshGroup.Name.equals(groupName)) {
				Object3dGroup group = new Object3dGroup(groupName);
				group.localTranslation.set(meshGroup.localTranslation);
				group.localRotation.set(meshGroup.localRotation);
				group.localScaling.set(meshGroup.localScaling);
				group.preRotation.set(meshGroup.preRotation);
				group.postRotation.set(meshGroup.postRotation);
				group.GeometricM.set(meshGroup.GeometricM);
				for (Mesh mesh : meshGroup.Meshs) {
					group.addObject(getObject(mesh));
				}
				return group;
			}
		}
		return null;
	}

	/**
	 * The skeleton is found as bindClusterData finds it, by the first cluster's bone.
	 */
	private Object3d getObject(Mesh mesh) {
		if (mesh.clusterList.size() > 0) {
			for (int i = 0; i < importer.skeletons.size(); i++) {
				// Skeletons and animations are paired by index: the animation used is the one at
				// the skeleton's position in the importer's list.
				if (importer.skeletons.get(i).getBone(mesh.clusterList.get(0).linkId) != null) {
					return new SkeletonObject(mesh, importer.skeletons.get(i),
							importer.animations.get(i));
				}
			}
		}
		// A mesh without clusters, or whose first cluster's bone belongs to no skeleton, is built
		// unskinned.
		return new Object3d(mesh);
	}
}
