/*
 * Models one axis of a widget's layout as a run: start and end position nodes plus a dimension
 * dependency, all placed in a dependency graph. The static helpers map an anchor to a node of the
 * run that its target widget owns. The connect methods add edges by recording each node in the
 * other's targets or dependencies list. resolveDimensionBetween acts only after both anchor
 * targets are resolved: it settles the dimension according to resolutionType, then places start
 * and end, using the widget's bias to split any leftover space. Subclasses supply apply,
 * applyToWidget, clear and canResolve.
 */
package constraint.runs;

import util.Enums;
import widgets.Anchor;
import widgets.Widget;

/**
 * {@code WidgetRun} is the base class for the two horizontal/vertical runs.
 *
 * It keeps the widget run's start and end nodes, and contains the
 * abstract methods to compute the run's other behaviours.
 */
public abstract class WidgetRun implements Dependency {
    public RunGroup runGroup;
    public Widget widget;
    public final DimensionDependency dimension = new DimensionDependency(this);
    /**
     * Only the value 3 lets resolveDimensionBetween compute the dimension from the anchors;
     * otherwise it just positions start and end around an already resolved dimension.
     */
    public int dimensionType;
    public int margin = 0;
    /**
     * Selects the case in resolveDimensionBetween: 0 fills the space, 1 caps the wrap size, 2
     * takes a percentage of the parent, 3 follows the dimension ratio.
     */
    public int resolutionType;
    public boolean resolved = false;
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);
    public int priority = RESOLUTION_NONE;

    private static final int RESOLUTION_NONE = 1;

    public WidgetRun(Widget widget) {
        this.widget = widget;
    }

    /**
     * The edge is stored on both ends. The margin goes on start, so a second connect from the same
     * start overwrites the first margin.
     */
    public static void connect(DependencyNode start, DependencyNode end, int margin) {
        start.targets.add(end);
        start.margin = margin;
        end.dependencies.add(start);
    }

    public static DependencyNode getTargetNode(Anchor anchor) {
        Anchor target = anchor.target;
        if (target == null) {
            return null;
        }
        Widget targetWidget = target.owner;
        // Ordinals 1 to 5 pick the target widget's horizontal start, vertical start, horizontal
        // end, vertical end and vertical baseline; any other ordinal yields null.
        switch (Enums.ordinal(target.type)) {
            case 1:
                return targetWidget.horizontalRun.start;
            case 2:
                return targetWidget.verticalRun.start;
            case 3:
                return targetWidget.horizontalRun.end;
            case 4:
                return targetWidget.verticalRun.end;
            case 5:
                return targetWidget.verticalRun.baseline;
            default:
                return null;
        }
    }

    public static DependencyNode getTargetNodeAt(Anchor anchor, int target) {
        Anchor targetAnchor = anchor.target;
        if (targetAnchor == null) {
            return null;
        }
        Widget targetWidget = targetAnchor.owner;
        WidgetRun run;
        if (target == 0) {
            run = targetWidget.horizontalRun;
        } else {
            run = targetWidget.verticalRun;
        }
        // Unlike getTargetNode, the axis comes from target rather than from the anchor type: 1 and
        // 2 give the run's start, 3 and 4 its end, and anything else, 5 included, gives null.
        switch (Enums.ordinal(targetAnchor.type)) {
            case 1:
            case 2:
                return run.start;
            case 3:
            case 4:
                return run.end;
            default:
                return null;
        }
    }

    /**
     * node lists both target and this run's own dimension as targets, while target and dim list
     * node as a dependency; margin is kept as a factor alongside dim, not as a fixed offset.
     */
    public final void connectDimension(DependencyNode node, DependencyNode target, int margin, DimensionDependency dim) {
        node.targets.add(target);
        node.targets.add(this.dimension);
        node.marginFactor = margin;
        node.marginDependency = dim;
        target.dependencies.add(node);
        dim.dependencies.add(node);
    }

    public abstract void apply();

    public abstract void applyToWidget();

    public abstract void clear();

    /**
     * Orientation 0 uses the width limits, any other value the height limits, and a max of 0 or
     * less means no upper bound. For example, value 120 with maxWidth 100 gives 100, and value 50
     * with minWidth 80 and maxWidth 0 gives 80.
     */
    public final int clampDimension(int value, int orientation) {
        int max = value;
        if (orientation == 0) {
            int dim = widget.maxWidth;
            max = Math.max(widget.minWidth, max);
            if (dim > 0) {
                max = Math.min(dim, value);
            }
            if (max != value) {
                return max;
            }
        } else {
            int dim = widget.maxHeight;
            max = Math.max(widget.minHeight, max);
            if (dim > 0) {
                max = Math.min(dim, value);
            }
            if (max != value) {
                return max;
            }
        }
        return value;
    }

    /**
     * Returns 0 while the dimension is unresolved, so callers cannot tell an unresolved value from
     * a resolved zero.
     */
    public long getResolvedValue() {
        if (dimension.resolved) {
            return dimension.value;
        } else {
            return 0;
        }
    }

    public abstract boolean canResolve();

    public final void resolveDimensionBetween(Anchor begin, Anchor end, int orientation) {
        // Both anchors must be connected: for an unconnected anchor getTargetNode returns null,
        // and reading resolved on it would throw.
        DependencyNode beginNode = getTargetNode(begin);
        DependencyNode endNode = getTargetNode(end);
        if (beginNode.resolved && endNode.resolved) {
            // Margins move the bounds inward: targets at 0 and 200 with margins of 8 give rb 8, le
            // 192 and available 184.
            int rb = beginNode.value + begin.getMargin();
            int le = endNode.value - end.getMargin();
            int available = le - rb;
            if (!this.dimension.resolved && this.dimensionType == 3) {
                switch (this.resolutionType) {
                    case 0:
                        this.dimension.resolve(clampDimension(available, orientation));
                        break;
                    case 1:
                        this.dimension.resolve(Math.min(clampDimension(this.dimension.wrapValue, orientation), available));
                        break;
                    case 2:
                        Widget resolutionWidget = this.widget.parent;
                        if (resolutionWidget != null) {
                            WidgetRun resolutionRun;
                            if (orientation == 0) {
                                resolutionRun = resolutionWidget.horizontalRun;
                            } else {
                                resolutionRun = resolutionWidget.verticalRun;
                            }
                            if (resolutionRun.dimension.resolved) {
                                float ratio;
                                if (orientation == 0) {
                                    ratio = this.widget.percentWidth;
                                } else {
                                    ratio = this.widget.percentHeight;
                                }
                                // Adding 0.5f before truncation rounds the result: a parent width
                                // of 400 with percentWidth 0.25 gives 100. If the parent run is
                                // unresolved, the dimension stays unresolved.
                                this.dimension.resolve(clampDimension((int) (resolutionRun.dimension.value * ratio + 0.5f), orientation));
                            }
                        }
                        break;
                    case 3:
                        Widget ratioWidget = this.widget;
                        WidgetRun resolutionRun;
                        // skipped when both runs of the widget resolve through the ratio
                        if (!((ratioWidget.horizontalRun.dimensionType == 3 &&
                                ratioWidget.horizontalRun.resolutionType == 3)
                                && (ratioWidget.verticalRun.dimensionType == 3 &&
                                ratioWidget.verticalRun.resolutionType == 3))) {
                            if (orientation == 0) {
                                resolutionRun = ratioWidget.verticalRun;
                            } else {
                                resolutionRun = ratioWidget.horizontalRun;
                            }
                            if (resolutionRun.dimension.resolved) {
                                // Width is height times the ratio, and height is width divided by
                                // it: ratio 2 and height 50 give width 100. This case applies no
                                // clamp.
                                float ratio = this.widget.dimensionRatio;
                                if (orientation == 1) {
                                    this.dimension.resolve((int) (resolutionRun.dimension.value / ratio + 0.5f));
                                } else {
                                    this.dimension.resolve((int) (resolutionRun.dimension.value * ratio + 0.5f));
                                }
                            }
                        }
                        break;
                }
            }
            if (!this.dimension.resolved) {
                return;
            }
            if (this.dimension.value == available) {
                // there is enough space, let the start/end pin the dimension
                this.start.resolve(rb);
                this.end.resolve(le);
                return;
            }
            float bias = orientation == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
            // When both anchors reach the same node, the margins are dropped and the bias is
            // forced to 0.5, which centres the widget there: a node at 100 and a dimension of 40
            // give start 80 and end 120.
            if (beginNode == endNode) {
                rb = beginNode.value;
                le = endNode.value;
                bias = 0.5f;
            }
            // The bias share of the leftover space goes before the widget: rb 8, le 192, dimension
            // 100 and bias 0.5 give 84 * 0.5 + 8.5 = 50.5, truncated to start 50, so end is 150.
            this.start.resolve((int) ((le - rb - this.dimension.value) * bias + (rb + 0.5f)));
            this.end.resolve(this.start.value + this.dimension.value);
        }
    }
}
