package com.velmetra.libs.kotlin;

public final class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
}
