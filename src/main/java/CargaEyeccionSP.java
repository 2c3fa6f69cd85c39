import javax.swing.JFrame;

public class CargaEyeccionSP{

    Menu menu;
    JFrame marco = new JFrame("Calculadora para cargas de eyección");
    Panel panel;
    
    public CargaEyeccionSP(){ 
        
        marco.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The later setLocationRelativeTo call replaces this position once the frame is packed.
        marco.setLocation(400,300);
        
        //Creamos el menu con los botones Salir, Manual y Acerca de
        this.menu = new Menu();
        
        this.panel = new Panel(marco);
        
         marco.setJMenuBar(menu);
        //decimos al marco que empaquete todo con el componente grafico que tiene dentro
        marco.pack();
        // Must come after pack(), since centering uses the packed size; a null argument centres
        // the frame on the screen.
        marco.setLocationRelativeTo(null);
        marco.setVisible(true);        
        //Siguiente linea: evita el maximizado del frame. No deja cambiar su tamaño
        marco.setResizable(false);		

    }
    
    public static void main(String[] args){
        new CargaEyeccionSP(); 
    }

}
