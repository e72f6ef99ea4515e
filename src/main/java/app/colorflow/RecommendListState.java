/*
 * Specializes StateBase to lists of GradientData and adds no members of its own.
 */
package app.colorflow;

import app.model2.GradientData;

import state.StateBase;

import java.util.List;

public final class RecommendListState extends StateBase<List<? extends GradientData>> {

}
