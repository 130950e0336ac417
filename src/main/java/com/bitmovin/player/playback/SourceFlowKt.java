package com.bitmovin.player.playback;

import com.bitmovin.player.latency.SourceItem;
import com.bitmovin.player.state.SourceLoadingReducer;
import com.bitmovin.player.core.state.playback.PlayheadMode;
import com.bitmovin.player.core.state.playback.ScopeVisibility;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class SourceFlowKt {
  /**
   * IdleEvent always counts as internal. Attached and detached events count only when their
   * visibility is Internal. Any other PlayheadMode subtype throws NoWhenBranchMatchedException.
   */
  private static final boolean checkInternal(PlayheadMode $receiver) {
    if ($receiver instanceof PlayheadMode.IdleEvent) {
      return true;
    } else if ($receiver instanceof PlayheadMode.AttachedEvent) {
      if (((PlayheadMode.AttachedEvent)$receiver).getVisibility() == ScopeVisibility.Internal)
        return true;
    } else if ($receiver instanceof PlayheadMode.DetachedEvent) {
      if (((PlayheadMode.DetachedEvent)$receiver).getVisibility() == ScopeVisibility.Internal)
        return true;
    } else {
      throw new NoWhenBranchMatchedException();
    }
    return false;
  }

  public static final boolean isInternal(PlayheadMode $receiver) {
    return checkInternal($receiver);
  }

  private static final Object collectFirstSource(SourceLoadingReducer $receiver,
      Function1<? super SourceItem, Unit> block, Continuation<? super Unit> $completion) {
    // Null values are skipped and take(1) stops after the first SourceItem, so block runs at most
    // once. The call completes only after that item arrives or the upstream flow ends.
    Object collect$iv = FlowKt.take(FlowKt.filterNotNull($receiver.getWindowInformation().asFlow()), 1).collect(new FlowCollector<SourceItem>() {
      @Override
      public Object emit(SourceItem sourceItem, Continuation<? super Unit> $completion) {
        Object object;
        Object object2 = block.invoke(sourceItem);
        if (object2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          object = object2;
        } else {
          object = Unit.INSTANCE;
        }
        return object;
      }
    }, $completion);
    // Passes the suspension marker up, so the caller suspends instead of treating the marker as a
    // result.
    if (collect$iv == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return collect$iv;
    }
    return Unit.INSTANCE;
  }

  public static final Object awaitFirstSource(SourceLoadingReducer $receiver,
      Function1<? super SourceItem, Unit> block, Continuation<? super Unit> $completion) {
    return collectFirstSource($receiver, block, $completion);
  }
}
