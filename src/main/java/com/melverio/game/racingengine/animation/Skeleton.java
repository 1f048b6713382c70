/*
 * Stores root bones and walks their trees recursively, both to find a bone by id and to add up
 * skinning. compute sums, for each control point, the weighted vertex matrices and weights of
 * every bone bound to it, leaving the totals in the caller's arrays.
 */
package com.melverio.game.racingengine.animation;

import com.melverio.game.racingengine.math.Matrix4f;

import java.util.ArrayList;

/**
 * The bone trees of one skeleton, and the linear skinning that deforms a mesh by them.
 */
public class Skeleton {

	/**
	 * How the summed weights of a point are treated; the clusters' mode, NORMALIZE until a bound
	 * bone says otherwise.
	 */
	public LinkMode mLinkMode = LinkMode.NORMALIZE;

	private ArrayList<Bone> roots = new ArrayList<Bone>();

	public void addRootBone(Bone bone) {
		roots.add(bone);
	}

	/**
	 * The bone with that id, searched depth first, or null.
	 */
	public Bone getBone(long id) {
		// Roots are tried in the order they were added, so with duplicate ids the match under the
		// earliest root wins.
		for (int i = 0; i < roots.size(); i++) {
			Bone bone = getBone(roots.get(i), id);
			if (bone != null)
				return bone;
		}
		return null;
	}

	/**
	 * Pre-order: a bone is checked before its descendants, and the first child subtree that
	 * returns a match ends the search.
	 */
	private Bone getBone(Bone bone, long id) {
		if (bone.id == id)
			return bone;
		for (int i = 0; i < bone.childs.size(); i++) {
			Bone found = getBone(bone.childs.get(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Adds, for every bone and every control point it moves, weight times the bone's vertex
	 * transform into deformations[point], and the weight into weights[point]. Both arrays arrive
	 * zeroed. Bones are visited parents first, each one's global matrix refreshed.
	 */
	public void compute(Matrix4f[] deformations, float[] weights, Matrix4f referenceInit,
			Matrix4f referenceCurrent) {
		for (int i = 0; i < roots.size(); i++) {
			compute(roots.get(i), deformations, weights, referenceInit, referenceCurrent);
		}
	}

	private void compute(Bone bone, Matrix4f[] deformations, float[] weights,
			Matrix4f referenceInit, Matrix4f referenceCurrent) {
		if (bone.getNumLinkedControlPoints() > 0) {
			// Every bound bone writes its own mode here, so after a walk the field holds the mode
			// of the last bound bone visited.
			mLinkMode = LinkMode.values()[bone.linkMode];
			// A pooled temporary, released below once its 16 entries have been added into the
			// sums.
			Matrix4f m = Matrix4f.getTemp();
			bone.getVertexTransformMatrix(referenceInit, referenceCurrent, m);
			for (int k = 0; k < bone.linkIndeices.length; k++) {
				int point = bone.linkIndeices[k];
				float weight = bone.weightValues[k];
				for (int j = 0; j < 16; j++) {
					// Two bones weighting one point 0.25 and 0.75 leave that point's matrix as
					// 0.25·A + 0.75·B and its weight sum 1.
					deformations[point].m[j] += weight * m.m[j];
				}
				weights[point] += weight;
			}
			Matrix4f.releaseTemp(m);
		} else {
			// Bones that move no points are still refreshed, so the parents-first refresh covers
			// the whole tree.
			bone.getGlobalMatrix();
		}
		for (int i = 0; i < bone.childs.size(); i++) {
			compute(bone.childs.get(i), deformations, weights, referenceInit, referenceCurrent);
		}
	}
}
