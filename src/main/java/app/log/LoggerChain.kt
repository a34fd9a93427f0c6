/*
 * Counts a logger's depth along its chain of delegates and uses it to pick the stack frame that
 * gives the tag. For example, CrashlyticsLogger over AndroidLogger has depth 1.
 */
package app.log

import app.log.util.CallerTag

interface LoggerChain {
    val delegate: Logger?
    val tag: String get() = ChainDefaults.tagOf(this)
    val depth: Int get() = ChainDefaults.depthOf(this)

    object ChainDefaults {
        fun tagOf(chain: LoggerChain) = CallerTag.tagAt(chain.depth + 1)
        fun depthOf(chain: LoggerChain) : Int
                = 1 + ((chain.delegate as? LoggerChain)?.depth ?: 0)
    }
}
