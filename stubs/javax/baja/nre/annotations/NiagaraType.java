// Stand-in for the Niagara framework's @NiagaraType annotation.
package javax.baja.nre.annotations;

public @interface NiagaraType
{
}
