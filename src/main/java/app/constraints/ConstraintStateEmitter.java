/*
 * Turns a data value into a constraint state and sends it on. If the controller's e method returns
 * true for the data, emitState sends a ConstraintsNotMet that wraps the controller's d value.
 * Otherwise it sends the shared ConstraintsMet instance.
 */
package app.constraints;

import app.constraints.state.ConstraintsMet;
import app.constraints.state.ConstraintsNotMet;
import app.constraints.state.ConstraintsState;
import app.state.Cancellable;
import app.state.ItemInfoViewModel;

public final class ConstraintStateEmitter {
    public final androidx.work.impl.constraints.controllers.a_2 controller;
    public final Cancellable stateFlow;

    public ConstraintStateEmitter(androidx.work.impl.constraints.controllers.a_2 controller, Cancellable stateFlow) {
        this.controller = controller;
        this.stateFlow = stateFlow;
    }

    public final void emitState(Object data) {
        androidx.work.impl.constraints.controllers.a_2 controller = this.controller;
        ConstraintsState state = controller.e(data) ? new ConstraintsNotMet(controller.d()) : ConstraintsMet.INSTANCE;
        // stateFlow must be an ItemInfoViewModel, or this cast throws ClassCastException.
        ItemInfoViewModel viewModel = (ItemInfoViewModel) this.stateFlow;
        viewModel.trySend(state);
    }
}
