/*
 * Models one client request as an immutable value holding a command code, a protocol code, an
 * optional function code, an optional body and a map of tags keyed by class. Builder gathers these
 * fields with defaults, and build() snapshots them into a Request. newBuilder() feeds an existing
 * request's fields back into a fresh Builder, so a variant can be built while the original stays
 * unchanged. Tags are read back by class through tag(type).
 */
package com.welbedex.okgrowatt.core

import com.welbedex.okgrowatt.code.Command0x17
import com.welbedex.okgrowatt.code.CommandCode
import com.welbedex.okgrowatt.code.Fun0x03
import com.welbedex.okgrowatt.code.Fun0x04
import com.welbedex.okgrowatt.code.Fun0x06
import com.welbedex.okgrowatt.code.Fun0x10
import com.welbedex.okgrowatt.code.FunCode
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.internal.protocol.ProtocolBase
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X03
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X04
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X06
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterRequestFun0X10

/**
 * 一个客户端请求。每个请求可以有一个原始请求体。
 *
 *     - [protocol] - 这个请求使用的协议发送到服务器上的暗示。
 *
 *
 * 请求是标准的流动类型。一旦它们被创建，它们就不包含可变属性。
 *
 * 请创建一个[Builder]，用于构建实例。
 */
class Request(
    val command: CommandCode,
    val protocol: ProtocolCode,
    val funCode: FunCode?,
    val body: ProtocolBase?,
    internal val tags: Map<Class<*>, Any>
) {

    /** Returns the tag attached with `Any::class` as a key, or null if none is present. */
    fun tag(): Any? = tag(Any::class.java)
    /**
     * Returns the tag attached with [type] as a key, or null if none is present.
     */
    fun <T> tag(type: Class<out T>): T? = type.cast(tags[type])

    /**
     * The returned builder gets its own copy of the tag map, so edits made through it never reach
     * this request.
     */
    fun newBuilder(): Builder = Builder(this)


    open class Builder {

        internal var tags: MutableMap<Class<*>, Any> = mutableMapOf()
        // If no setter is called, build() yields command Command0x17, protocol Protocol0x0003,
        // function Fun0x03 and a null body.
        internal var command: CommandCode = Command0x17
        internal var protocolCode: ProtocolCode = ProtocolCode.Protocol0x0003
        internal var funCode: FunCode? = Fun0x03
        internal var body: ProtocolBase? = null
        constructor()

        internal constructor(request: Request) {
            this.command = request.command
            this.protocolCode = request.protocol
            this.funCode = request.funCode
            this.body = request.body
            // Copies the tags into a new mutable map, so later tag() calls on this builder leave
            // the source request's map untouched.
            this.tags = if (request.tags.isEmpty()) mutableMapOf() else request.tags.toMutableMap()
        }

        open fun protocol(protocolCode: ProtocolCode): Builder = apply {
            this.protocolCode = protocolCode
        }

        open fun command(method: CommandCode): Builder = apply {
            this.command = method
        }

        // Each shortcut sets a function code together with the body type that goes with it, via
        // funCode(funCode, body).
        open fun funCode0x03(body: ModbusRegisterRequestFun0X03) = funCode(Fun0x03, body)
        open fun funCode0x04(body: ModbusRegisterRequestFun0X04) = funCode(Fun0x04, body)
        open fun funCode0x06(body: ModbusRegisterRequestFun0X06) = funCode(Fun0x06, body)
        open fun funCode0x10(body: ModbusRegisterRequestFun0X10) = funCode(Fun0x10, body)

        open fun funCode(funCode: FunCode, modbusProtocol: ModbusProtocol) = apply {
            this.funCode = funCode
            this.body = modbusProtocol
        }

        // Sets only the body and leaves funCode as it was, which is Fun0x03 unless it was set
        // before.
        open fun body(modbusProtocol: ModbusProtocol) = apply {
            this.body = modbusProtocol
        }

        open fun tag(tag: Any?): Builder = tag(Any::class.java, tag)

        open fun <T> tag(type: Class<in T>, tag: T?): Builder = apply {
            // Passing null removes the entry for type. Otherwise the value is stored under type
            // and replaces any earlier tag kept under that same class.
            if (tag == null) {
                this.tags.remove(type)
            } else {
                if (this.tags.isEmpty()) {
                    this.tags = mutableMapOf()
                }
                this.tags[type] = type.cast(tag)!!
            }
        }

        // tags.toMap() takes a snapshot, so later tag() calls on this builder do not change the
        // built request.
        open fun build(): Request {
            return Request(
                command,
                protocolCode,
                funCode,
                body,
                tags.toMap()
            )
        }
    }

    override fun toString(): String = buildString {
        append("Request{protocol=")
        append(protocol)
        append(",command")
        append(command)
        append(",funCode")
        append(funCode)
        append(",body")
        append(body)
        // The tags section is appended only when at least one tag is present.
        if (tags.isNotEmpty()) {
            append(", tags=")
            append(tags)
        }
        append('}')
    }

}
